package base.kit.app.event;

/**
 * EventBus payload: posted when a push message arrives, before its notification is built.
 */
public class NotificationReceivedEvent {
}
