/*
 * Plain holder for one row of the rooms list: a bed label, a price text, a rupees text and an
 * image id that RoomsTariff fills from drawable resources. Each field has a matching getter and
 * setter.
 */
package brilerix.gajagamini.user.gajagamini;

public class Rooms {

    private String r_bed,r_price, r_rupees;
    private int r_image;

    /**
     * The fourth argument is stored as r_image; RoomsTariff passes R.drawable ids here.
     */
    public Rooms(String r_bed, String r_price, String r_rupees, int numOfImage) {
        this.r_bed = r_bed;
        this.r_price = r_price;
        this.r_rupees = r_rupees;
        this.r_image = numOfImage;
    }
    public String getr_bed() {
        return r_bed;
    }

    public void setr_bed(String r_bed) {
        this.r_bed = r_bed;
    }

    public String getr_price() {
        return r_price;
    }

    public void setr_price(String r_price) {
        this.r_price = r_price;
    }

    public String getr_rupees() {
        return r_rupees;
    }

    public void setr_rupees(String r_rupees) {
        this.r_rupees = r_rupees;
    }

    public int getr_image() {
        return r_image;
    }

    public void setr_image(int numOfImage) {
        this.r_image = numOfImage;
    }
}
