/*
 * Lists the playback states a player reports through getPlayState.
 */
package com.tencent.edu.eduvodsdk.player;

public enum PlayerState {
    State_Created,
    State_Preparing,
    State_Loading,
    State_Playing,
    State_Paused,
    State_Finished,
    State_Failed
}
