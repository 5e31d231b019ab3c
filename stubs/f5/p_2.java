// Stands in for WorkManager's WorkSpec (minimal copy with the field read here; the work helper owns it).
package f5;

public class p_2 {
    public x4.e_2 constraints;
}
