/*
 * Empty registry type with no fields or methods of its own.
 */
package services;

public class PlatformViewRegistry {
}
