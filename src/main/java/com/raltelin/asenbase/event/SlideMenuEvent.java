/*
 * Event holding one public canSlide flag given at construction.
 */
package com.raltelin.asenbase.event;

public class SlideMenuEvent {
    public boolean canSlide ;

    public SlideMenuEvent(boolean canSlide) {
        this.canSlide = canSlide;
    }
}
