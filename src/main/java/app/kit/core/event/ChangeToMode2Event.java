package app.kit.core.event;

/**
 * EventBus payload: the calculator's second mode (normal form, or combined housing loan) was selected.
 */
public class ChangeToMode2Event {
}
