/*
 * Integer constants naming the two chat room entry modes, normal and independent.
 */
package com.brarivik.hospitalonline.playerkit.chatroom;

public interface EnterMode {
    int NORMAL = 0;
    int INDEPENDENT = 1;
}
