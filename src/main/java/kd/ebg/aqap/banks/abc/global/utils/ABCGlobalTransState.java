/*
 * Maps the bank's single-character overseas payment status codes to localized description texts,
 * and builds a fallback message for codes it does not know. The map is filled once in the static
 * block when the class is initialized, so each text there is resolved through ResManager only at
 * that moment. getOverseaStatusMsg is the only reader and never changes the map.
 */
package kd.ebg.aqap.banks.abc.global.utils;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.utils.string.StrUtil;

public class ABCGlobalTransState {
    /**
     * Key is the status code exactly as the bank sends it, value is its resolved text; 18 codes
     * are registered. Lookups are case-sensitive, so "a" does not match "A".
     */
    private static Map<String,String> overseaPayStatusMap = new HashMap<>(16);
    static{
        // Each entry pairs a code with a ResManager resource key in the same project; the Chinese
        // text is the default used when no translation is found.
        overseaPayStatusMap.put("1", ResManager.loadKDString("待复核","ABCGlobalTransState_0","ebg-aqap-banks-abc-global",new Object[0]));
        overseaPayStatusMap.put("2",ResManager.loadKDString("未复核完成","ABCGlobalTransState_1","ebg-aqap-banks-abc-global",new Object[0]));
        overseaPayStatusMap.put("3",ResManager.loadKDString("正在发送","ABCGlobalTransState_2","ebg-aqap-banks-abc-global",new Object[0]));
        overseaPayStatusMap.put("4",ResManager.loadKDString("已处理","ABCGlobalTransState_3","ebg-aqap-banks-abc-global",new Object[0]));
        overseaPayStatusMap.put("5",ResManager.loadKDString("交易失败","ABCGlobalTransState_4","ebg-aqap-banks-abc-global",new Object[0]));
        overseaPayStatusMap.put("6",ResManager.loadKDString("落地待处理","ABCGlobalTransState_5","ebg-aqap-banks-abc-global",new Object[0]));
        overseaPayStatusMap.put("7",ResManager.loadKDString("预约受理","ABCGlobalTransState_6","ebg-aqap-banks-abc-global",new Object[0]));
        overseaPayStatusMap.put("8",ResManager.loadKDString("交易取消","ABCGlobalTransState_7","ebg-aqap-banks-abc-global",new Object[0]));
        overseaPayStatusMap.put("9",ResManager.loadKDString("交易状态未知","ABCGlobalTransState_8","ebg-aqap-banks-abc-global",new Object[0]));
        overseaPayStatusMap.put("A",ResManager.loadKDString("柜台已出单","ABCGlobalTransState_9","ebg-aqap-banks-abc-global",new Object[0]));
        overseaPayStatusMap.put("B",ResManager.loadKDString("拒绝复核","ABCGlobalTransState_10","ebg-aqap-banks-abc-global",new Object[0]));
        overseaPayStatusMap.put("C",ResManager.loadKDString("正在复核","ABCGlobalTransState_11","ebg-aqap-banks-abc-global",new Object[0]));
        overseaPayStatusMap.put("D",ResManager.loadKDString("批量交易尚未处理","ABCGlobalTransState_12","ebg-aqap-banks-abc-global",new Object[0]));
        overseaPayStatusMap.put("H",ResManager.loadKDString("交易发送至账户行","ABCGlobalTransState_13","ebg-aqap-banks-abc-global",new Object[0]));
        overseaPayStatusMap.put("J",ResManager.loadKDString("账户行拒绝","ABCGlobalTransState_14","ebg-aqap-banks-abc-global",new Object[0]));
        overseaPayStatusMap.put("S",ResManager.loadKDString("支付申请未打印","ABCGlobalTransState_15","ebg-aqap-banks-abc-global",new Object[0]));
        overseaPayStatusMap.put("U",ResManager.loadKDString("修改作废","ABCGlobalTransState_16","ebg-aqap-banks-abc-global",new Object[0]));
        overseaPayStatusMap.put("P",ResManager.loadKDString("处理中","ABCGlobalTransState_17","ebg-aqap-banks-abc-global",new Object[0]));
    }
    /**
     * Turns a status code into display text in three steps: empty input, a known code, or an
     * unknown code.
     */
    public static String getOverseaStatusMsg(String code){
        // An empty code yields an empty string rather than the unknown-code message, so callers
        // can show nothing when no status came back.
        if (StrUtil.isEmpty(code)){
            return "";
        }
        // Exact-match lookup; a code with surrounding spaces or in lower case falls through to the
        // unknown-code message.
        String value=overseaPayStatusMap.get(code);
        if (!StrUtil.isEmpty(value)){
            return value;
        }
       // The unknown code is put into the %1$s slot of the localized template, so a code of "Z"
       // produces the template text with Z in place, telling the user to ask the bank.
       return String.format(ResManager.loadKDString("未知的流水状态(TransSta):%1$s，请咨询银行。","ABCGlobalTransState_18","ebg-aqap-banks-abc-global",new Object[0]),code);
    }




}
