// Stand-in for the ad banner SDK's listener: only what GameCanvas implements.
package smapps;

public interface BannerListener {
	void handleEvent(int eventId);
}
