/*
 * Carries two int settings, vod_utb and white_screen, each read and written directly through its
 * getter and setter with no checks.
 */
package reels.movie.video.bean.reels;

public class InitBean {

    private int vod_utb;
    private int white_screen;

    public int getVod_utb() {
        return vod_utb;
    }

    public int getWhite_screen() {
        return white_screen;
    }

    public void setVod_utb(int vod_utb) {
        this.vod_utb = vod_utb;
    }

    public void setWhite_screen(int white_screen) {
        this.white_screen = white_screen;
    }
}
