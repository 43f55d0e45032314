/*
 * Plugin ids; the PLC one is chosen by whether Schneider PLC declarations exist.
 */
package research.ch.cern.unicos.plugins.cpc.reverseengineering.plc.common;

public interface ReverseConstants {
    String REVERSE_MERGER_ID = "ReverseEngineeringMerger";

    String SIEMENS_ID = "SiemensReverseEngineering";
    String SCHNEIDER_ID = "SCHReverseEngineering";
}
