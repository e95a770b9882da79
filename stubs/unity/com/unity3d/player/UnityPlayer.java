/*
 * Prints and records each UnitySendMessage call rather than invoking a GameObject method as
 * Unity's real player does.
 */
package com.unity3d.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Unity's UnityPlayer (the game's Unity build provides the real one): compiled with
 * the SDK but left out of its jar. It prints each message and keeps it for tests and the example.
 */
public class UnityPlayer {

    /** Each message as {gameObject, method, message}, in the order sent. */
    public static final List<String[]> messages = Collections.synchronizedList(new ArrayList<String[]>());

    public static void UnitySendMessage(String gameObject, String method, String message) {
        System.out.println("Unity <- " + gameObject + "." + method + "(" + message + ")");
        messages.add(new String[] {gameObject, method, message});
    }
}
