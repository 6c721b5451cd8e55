/*
 * Declares a public class with no fields, constructors or methods of its own.
 */
package poker.freeroll.agenda;

public class RowData {
}
