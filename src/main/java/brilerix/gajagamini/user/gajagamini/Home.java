package brilerix.gajagamini.user.gajagamini;

/**
 * Holds a hotel name and the resource ID of its image; the empty constructor leaves the name null
 * and the ID 0.
 */
public class Home {

    private String hname;
    /**
     * Resource ID to the Image associated with the Hotel
     */
    private int h_image;

    public Home() {
    }

    /**
     * Create a new Home object
     *
     * @param hname      is the name of hotel
     * @param numOfImage resource ID to hotel Image
     */

    public Home(String hname, int numOfImage) {
        this.hname = hname;
        h_image = numOfImage;
    }

    /**
     * Get name of hotel
     *
     * @return gives the name of hotel
     */
    public String getHname() {
        return hname;
    }

    /**
     * Set name of hotel
     */
    public void setHname(String hname) {
        this.hname = hname;
    }

    /**
     * Get Image associated with the hotel
     *
     * @return Image associated with hotel
     */
    public int getImgHome() {
        return h_image;
    }

    /**
     * Set Image asssociated with the Hotel
     */
    public void setImgHome(int numOfImage) {
        h_image = numOfImage;
    }
}
