package app.idea.holder;

/**
 * EventBus payload: TallyManager posts it after every change to the stored ledger, and the tally views reload on it.
 */
public class TallyChangedEvent {
}
