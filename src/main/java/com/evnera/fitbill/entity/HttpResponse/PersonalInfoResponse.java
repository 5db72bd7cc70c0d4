/*
 * Holds a personal-profile reply that widens success to result codes 405 and 406, with
 * needUpgrade() singling out 405. Its Body turns the sex string and the canModifyCode flag into
 * typed values.
 */
package com.evnera.fitbill.entity.HttpResponse;

import com.evnera.fitbill.entity.EsSex;

public class PersonalInfoResponse extends BaseResponse {
    public Body datas;

    @Override
    public boolean success() {
        return super.success() || 405 == result || 406 == result;
    }

    public boolean needUpgrade(){
        return 405 == result;
    }

    public class Body {
        public String name;
        public String sex;
        public long birthday;
        public int height;
        public int weight;
        public String mark;
        public String phone;
        public String code;
        public String province;
        public String city;
        public String face;
        public long lastModifyTime;
        public int canModifyCode;

        public EsSex getSex(){
            // Any other value, including null, maps to Female.
            return "男".equals(sex) ? EsSex.Male : EsSex.Female;
        }

        public boolean canModifyCode(){
            // Only exactly 1 allows changes, and 0 or any other number forbids them.
            return 1 == canModifyCode;
        }
    }
}
