package app.kit.core.event;

/**
 * EventBus payload: the calculator's first mode (simple form, or business housing loan) was selected.
 */
public class ChangeToMode1Event {
}
