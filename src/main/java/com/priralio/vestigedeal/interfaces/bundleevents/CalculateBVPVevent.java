package com.priralio.vestigedeal.interfaces.bundleevents;

/**
 * <h1 class="header">BVP Calculation</h1>
 * Empty event class for the BV/PV calculation
 */
public class CalculateBVPVevent {
}
