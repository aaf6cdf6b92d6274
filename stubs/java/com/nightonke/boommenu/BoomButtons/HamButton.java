package com.nightonke.boommenu.BoomButtons;

/**
 * Stand-in for the BoomMenu library (com.nightonke.boommenu): a ham button is one menu entry,
 * its text and image, and the listener its choice calls.
 */
public class HamButton {

    public static class Builder {
        public String normalText;
        public int normalImageRes;
        public OnBMClickListener listener;

        public Builder normalText(String normalText) {
            this.normalText = normalText;
            return this;
        }

        public Builder normalImageRes(int normalImageRes) {
            this.normalImageRes = normalImageRes;
            return this;
        }

        public Builder listener(OnBMClickListener listener) {
            this.listener = listener;
            return this;
        }
    }
}
