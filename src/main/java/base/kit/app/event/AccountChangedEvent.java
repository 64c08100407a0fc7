package base.kit.app.event;

/**
 * EventBus payload: AccountManager posts it after the current account is stored.
 */
public class AccountChangedEvent {
}
