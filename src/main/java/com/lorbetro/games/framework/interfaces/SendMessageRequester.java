/*
 * Callbacks for networked play: sending a byte message to an id, reliably or not, and handling
 * received joystick, chat, game-start and wait-room events.
 */
package com.lorbetro.games.framework.interfaces;

public interface SendMessageRequester {
	public void onSendMessageRequested(boolean reliable, String id,
			byte[] message);

	public void onClientJoystickMessageReceived(String id, float xJoy,
			float yJoy, int b1, int b2, int b3, int b4);

	public void onChatBoxMessageReceived(String id, String chatboxmsg);

	public void onStartClientGameRequested();

	public void onReloadWaitRoom();
}
