package b4a.vism;

/**
 * A module that campage only declares; nothing in this program uses it.
 */
public class charts {
}
