/*
 * Unchecked exception with no message or cause of its own.
 */
package errors;

public class UnexpectedBranchException extends RuntimeException {
}
