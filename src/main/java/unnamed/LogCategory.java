/*
 * Category (code) of an update log entry, written as its label.
 */
package unnamed;

public enum LogCategory {
    None("None");

    public final String label;

    LogCategory(String label) {
        this.label = label;
    }
}
