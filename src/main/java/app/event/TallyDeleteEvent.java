package app.event;

/**
 * EventBus payload: posted after a tally was deleted from the daily list.
 */
public class TallyDeleteEvent {
}
