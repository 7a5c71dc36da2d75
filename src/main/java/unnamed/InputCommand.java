/*
 * Keyboard commands queued on an InputSessionHost, in the ordinals DeferredTask kind 8 folds.
 */
package unnamed;

public enum InputCommand {
    StartInput, StopInput, ShowKeyboard, HideKeyboard
}
