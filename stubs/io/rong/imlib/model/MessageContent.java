// Stand-in for RongCloud's MessageContent: the body of a chat message.
package io.rong.imlib.model;

/**
 * This stub is empty, while RongCloud's declares encode.
 */
public abstract class MessageContent {
}
