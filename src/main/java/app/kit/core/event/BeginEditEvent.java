package app.kit.core.event;

/**
 * EventBus payload: an input started editing or a picker opened; CalculatorPage hides its bottom pop-up on it.
 */
public class BeginEditEvent {
}
