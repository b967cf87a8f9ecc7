// Stand-in for the AiCare scale SDK's WeightData (a vendor library no registry serves).
package aicare.net.cn.iweightlibrary.entity;

/** A weight reading from the scale. */
public class WeightData {

    private final double weight;

    public WeightData(double weight) {
        this.weight = weight;
    }

    public double getWeight() {
        return weight;
    }
}
