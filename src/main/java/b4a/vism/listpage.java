package b4a.vism;

/**
 * The history list screen. Nothing in this program opens it; campage only declares it.
 */
public class listpage {
}
