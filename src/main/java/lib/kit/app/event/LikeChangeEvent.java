package lib.kit.app.event;

/**
 * EventBus payload: an idea's like was toggled.
 */
public class LikeChangeEvent {
}
