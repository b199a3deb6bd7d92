package channels;

import messaging.MethodResult;

/**
 * The result a method channel hands to its handler; each answer becomes the call's reply.
 */
public interface FlutterResult extends MethodResult {
}
