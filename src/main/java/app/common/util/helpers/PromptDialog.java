/*
 * Defines the two-answer callback through which a prompt dialog reports its choice.
 */
package app.common.util.helpers;

/**
 * A prompt dialog's answers.
 */
public final class PromptDialog {

    public interface Callback {
        void onPositive();

        void onNegative();
    }
}
