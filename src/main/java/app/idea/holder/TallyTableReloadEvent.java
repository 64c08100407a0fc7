package app.idea.holder;

/**
 * EventBus payload: TallyCalendarView posts it after loading a day's tallies, and refreshes its summary on it.
 */
public class TallyTableReloadEvent {
}
