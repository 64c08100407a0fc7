package app.kit.core.event;

/**
 * EventBus payload: the calculator's third mode (provident fund housing loan) was selected.
 */
public class ChangeToMode3Event {
}
