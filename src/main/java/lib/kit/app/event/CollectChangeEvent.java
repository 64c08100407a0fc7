package lib.kit.app.event;

/**
 * EventBus payload: an idea's collect state was toggled.
 */
public class CollectChangeEvent {
}
