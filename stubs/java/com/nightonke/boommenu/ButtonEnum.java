package com.nightonke.boommenu;

/**
 * Stand-in for the BoomMenu library (com.nightonke.boommenu), which no registry here serves:
 * the kinds of boom buttons. Only the Ham kind is used.
 */
public enum ButtonEnum {
    Ham
}
