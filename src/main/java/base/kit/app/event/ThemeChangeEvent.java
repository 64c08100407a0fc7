package base.kit.app.event;

/**
 * EventBus payload: ThemeManager posts it after switching to the next theme.
 */
public class ThemeChangeEvent {
}
