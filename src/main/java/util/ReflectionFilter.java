package util;

public class ReflectionFilter {
}
