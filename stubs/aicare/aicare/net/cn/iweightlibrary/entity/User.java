// Stand-in for the AiCare scale SDK's User (a vendor library no registry serves).
package aicare.net.cn.iweightlibrary.entity;

/** The profile the scale computes body composition for. */
public class User {

    private final int id;
    private final int sex;
    private final int age;
    private final int height;
    private final int weight;
    private final int adc;

    public User(int id, int sex, int age, int height, int weight, int adc) {
        this.id = id;
        this.sex = sex;
        this.age = age;
        this.height = height;
        this.weight = weight;
        this.adc = adc;
    }
}
