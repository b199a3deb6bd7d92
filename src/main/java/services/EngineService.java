/*
 * Empty service type with no fields or methods of its own.
 */
package services;

public class EngineService {
}
