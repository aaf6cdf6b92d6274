package com.nightonke.boommenu.BoomButtons;

/**
 * Stand-in for the BoomMenu library (com.nightonke.boommenu): called with the index of the
 * chosen boom button.
 */
public interface OnBMClickListener {
    void onBoomButtonClick(int index);
}
