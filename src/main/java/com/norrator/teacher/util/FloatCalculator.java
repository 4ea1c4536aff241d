/*
 * Float arithmetic done through BigDecimal to avoid binary rounding noise; the public add fixes
 * two decimals with half-up rounding. calculate picks the operation by a numeric code: 0 add, 1
 * multiply, 2 divide, 3 subtract.
 */
package com.norrator.teacher.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class FloatCalculator {

    /**
     * 加法
     */
    public static Float add(Float float1,Float float2){
        return calculate(float1,float2,2,0,null);
    }

    /**
     * 浮点数运算，支持四舍五入或者HALF_DOWN（超过0.5类似于四舍五入，但在0.5处为HALF_DOWN）
     * @param scale 精度，就是几位小数     如果为-1，表示不进行位数调整
     * @param operator 操作符
     * @param roundingMode    RoundingMode.HALF_DOWN或者RoundingMode.HALF_UP
     */
    private static Float calculate(Float f1, Float f2, int scale, int operator , RoundingMode roundingMode){
        // String.valueOf gives the float's shortest decimal form, so 0.1f becomes exactly 0.1
        // rather than its long binary expansion. A null argument becomes the text null, which
        // BigDecimal rejects with NumberFormatException.
        BigDecimal bigDecimal1 = new BigDecimal(String.valueOf(f1));
        BigDecimal bigDecimal2 = new BigDecimal(String.valueOf(f2));
        BigDecimal scaledResult = null;
        switch (operator){
            case 0:scaledResult = bigDecimal1.add(bigDecimal2);break;
            case 1:scaledResult = bigDecimal1.multiply(bigDecimal2);break;
            case 2:
                try{
                    scaledResult = bigDecimal1.divide(bigDecimal2);
                } catch (ArithmeticException e){
                    // Exact division throws for non-terminating results such as 1/3; those fall
                    // back to three decimals with HALF_DOWN, giving 0.333 before any later
                    // setScale.
                    scaledResult = bigDecimal1.divide(bigDecimal2,3,RoundingMode.HALF_DOWN);
                }
                break;
            case 3:scaledResult = bigDecimal1.subtract(bigDecimal2);break;
        }
        // With no rounding mode, HALF_UP is used; a scale of -1 keeps the scale as it is. For
        // add(0.125f, 0f), 0.125 set to 2 places half up gives 0.13.
        if(roundingMode == null){
            if(scale != -1){
                scaledResult = scaledResult.setScale(scale,BigDecimal.ROUND_HALF_UP);
            }
        }else{
            if(scale != -1){
                scaledResult = scaledResult.setScale(scale,roundingMode);
            }
        }
        return scaledResult.floatValue();
    }

}
