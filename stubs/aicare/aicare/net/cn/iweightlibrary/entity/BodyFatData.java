// Stand-in for the AiCare scale SDK's BodyFatData (a vendor library no registry serves).
package aicare.net.cn.iweightlibrary.entity;

import java.io.Serializable;

/** A body composition reading from the scale. */
public class BodyFatData implements Serializable {

    private final double weight;
    private final double bmi;
    private final double bfr;
    private final double sfr;
    private final int uvi;
    private final double rom;
    private final double bmr;
    private final double bm;
    private final double vwc;
    private final int bodyAge;
    private final double pp;

    /**
     * @param bfr body fat rate, %
     * @param sfr subcutaneous fat rate, %
     * @param uvi visceral fat index
     * @param rom muscle rate
     * @param bmr basal metabolic rate, kcal
     * @param bm  bone mass, kg
     * @param vwc body water, %
     * @param pp  protein, %
     */
    public BodyFatData(double weight, double bmi, double bfr, double sfr, int uvi, double rom,
                       double bmr, double bm, double vwc, int bodyAge, double pp) {
        this.weight = weight;
        this.bmi = bmi;
        this.bfr = bfr;
        this.sfr = sfr;
        this.uvi = uvi;
        this.rom = rom;
        this.bmr = bmr;
        this.bm = bm;
        this.vwc = vwc;
        this.bodyAge = bodyAge;
        this.pp = pp;
    }

    public double getWeight() {
        return weight;
    }

    public double getBmi() {
        return bmi;
    }

    public double getBfr() {
        return bfr;
    }

    public double getSfr() {
        return sfr;
    }

    public int getUvi() {
        return uvi;
    }

    public double getRom() {
        return rom;
    }

    public double getBmr() {
        return bmr;
    }

    public double getBm() {
        return bm;
    }

    public double getVwc() {
        return vwc;
    }

    public int getBodyAge() {
        return bodyAge;
    }

    public double getPp() {
        return pp;
    }
}
