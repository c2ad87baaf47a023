// Small working replacement of the JChat module's ChatDetailController, written from the app's callers (who only declare a field of it).
package jiguang.chat.controller;

/**
 * Empty here, unlike JChat's ChatDetailController, which handles the chat detail screen's clicks.
 */
public class ChatDetailController {
}
