/*
 * Reply carrying six reference lists of SportType, BodyParts, Tipoff, Encouraging, EquipmentType
 * and SNSType items, each item an id, a Name with zh_chs, zh_cht and en_us text, and a status.
 * Each item class has a copy() that builds the matching db entity of the same simple name, and
 * Body has one copy method per list that runs copy() over it in order. A caller reads datas, then
 * calls those Body methods to get entity lists; timeStamp rides along unconverted.
 */
package com.evnera.fitbill.entity.HttpResponse;

import java.util.ArrayList;
import java.util.List;

public class GetBaseDataResponse extends BaseResponse{

    /**
     * Three forms of one name; the fields are package-private, so the nested copy() methods read
     * them directly.
     */
    public class Name{
        String zh_chs;
        String zh_cht;
        String en_us;
    }

    /**
     * One reply item made of a server id, a Name and a status, shaped like the other five item
     * classes.
     */
    public class SportType{
        public int  id;
        public Name name;
        public int status;

        /**
         * Builds a db SportType; id widens to long and status is cast to short, so a status past
         * 32767 wraps (40000 becomes -25536). A null name throws NullPointerException.
         */
        public com.evnera.fitbill.db.entity.SportType copy(){
            // Fully qualified because this nested class is itself named SportType.
            com.evnera.fitbill.db.entity.SportType sportType = new com.evnera.fitbill.db.entity.SportType();
            sportType.setId((long)id);
            sportType.setName_en(name.en_us);
            sportType.setName_zh_chs(name.zh_chs);
            sportType.setName_zh_cht(name.zh_cht);
            sportType.setStatus((short)status);
            return sportType;
        }
    }

    public class BodyParts{
        public int id;
        public Name name;
        public int status;

        /**
         * Same mapping as SportType.copy(), into the db BodyParts entity; a null name throws
         * NullPointerException.
         */
        public com.evnera.fitbill.db.entity.BodyParts copy(){
            // Fully qualified to avoid clashing with the nested BodyParts.
            com.evnera.fitbill.db.entity.BodyParts bodyParts = new com.evnera.fitbill.db.entity.BodyParts();
            bodyParts.setId((long)id);
            bodyParts.setName_en(name.en_us);
            bodyParts.setName_zh_chs(name.zh_chs);
            bodyParts.setName_zh_cht(name.zh_cht);
            bodyParts.setStatus((short)status);
            return bodyParts;
        }
    }

    public class Tipoff{
        public int id;
        public Name name;
        public int status;

        /**
         * Same id widening, status narrowing and name mapping, into the db Tipoff.
         */
        public com.evnera.fitbill.db.entity.Tipoff copy(){
            com.evnera.fitbill.db.entity.Tipoff tipoff = new com.evnera.fitbill.db.entity.Tipoff();
            tipoff.setId((long)id);
            tipoff.setName_en(name.en_us);
            tipoff.setName_zh_chs(name.zh_chs);
            tipoff.setName_zh_cht(name.zh_cht);
            tipoff.setStatus((short)status);
            return tipoff;
        }
    }

    public class Encouraging{
        public int id;
        public Name name;
        public int status;

        /**
         * Same mapping again, into the db Encouraging.
         */
        public com.evnera.fitbill.db.entity.Encouraging copy(){
            com.evnera.fitbill.db.entity.Encouraging encouraging = new com.evnera.fitbill.db.entity.Encouraging();
            encouraging.setId((long)id);
            encouraging.setName_en(name.en_us);
            encouraging.setName_zh_chs(name.zh_chs);
            encouraging.setName_zh_cht(name.zh_cht);
            encouraging.setStatus((short)status);
            return encouraging;
        }
    }

    public class EquipmentType{
        public int id;
        public Name name;
        public int status;

        /**
         * Same mapping again, into the db EquipmentType.
         */
        public com.evnera.fitbill.db.entity.EquipmentType copy(){
            com.evnera.fitbill.db.entity.EquipmentType equipmentType = new com.evnera.fitbill.db.entity.EquipmentType();
            equipmentType.setId((long)id);
            equipmentType.setName_en(name.en_us);
            equipmentType.setName_zh_chs(name.zh_chs);
            equipmentType.setName_zh_cht(name.zh_cht);
            equipmentType.setStatus((short)status);
            return equipmentType;
        }
    }

    public class SNSType{
        public int id;
        public Name name;
        public int status;

        /**
         * Same mapping again, into the db SNSType.
         */
        public com.evnera.fitbill.db.entity.SNSType copy(){
            com.evnera.fitbill.db.entity.SNSType snsType = new com.evnera.fitbill.db.entity.SNSType();
            snsType.setId((long)id);
            snsType.setName_en(name.en_us);
            snsType.setName_zh_chs(name.zh_chs);
            snsType.setName_zh_cht(name.zh_cht);
            snsType.setStatus((short)status);
            return snsType;
        }
    }

    /**
     * Reply payload of six reference lists plus a timestamp; each copy method below converts one
     * list.
     */
    public class Body{
        public List<SportType> sportType;            //运动种类
        public List<BodyParts> bodyParts;            //运动部位类型
        public List<Tipoff> tipoff;                //动作提示类型
        public List<Encouraging> encouraging;        //动作鼓励类型
        public List<EquipmentType> equipmentType;    //运动器材种类
        public List<SNSType> snsType;                    //社交网络类型
        public long timeStamp;                    //时间戳

        /**
         * Returns null when sportType is null, an empty list when it is empty, otherwise one
         * entity per item in the same order; a null element throws NullPointerException at
         * type.copy().
         */
        public List<com.evnera.fitbill.db.entity.SportType> copySportTypes(){
            // The result list is created only when the source list exists, so the result != null
            // guard doubles as the source null check.
            List<com.evnera.fitbill.db.entity.SportType> result = sportType == null ? null : new ArrayList<com.evnera.fitbill.db.entity.SportType>();
            if(result != null) {
                for (SportType type : sportType) {
                    result.add(type.copy());
                }
            }
            return result;
        }

        /**
         * Same null and empty handling as copySportTypes, applied to bodyParts.
         */
        public List<com.evnera.fitbill.db.entity.BodyParts> copyBodyParts(){
            List<com.evnera.fitbill.db.entity.BodyParts> result = bodyParts == null ? null : new ArrayList<com.evnera.fitbill.db.entity.BodyParts>();
            if(result != null) {
                for (BodyParts type : bodyParts) {
                    result.add(type.copy());
                }
            }
            return result;
        }

        /**
         * Same null and empty handling, applied to equipmentType.
         */
        public List<com.evnera.fitbill.db.entity.EquipmentType> copyEquipmentTypes(){
            List<com.evnera.fitbill.db.entity.EquipmentType> result = equipmentType == null ? null : new ArrayList<com.evnera.fitbill.db.entity.EquipmentType>();
            if(result != null) {
                for (EquipmentType type : equipmentType) {
                    result.add(type.copy());
                }
            }
            return result;
        }

        /**
         * Same null and empty handling, applied to snsType.
         */
        public List<com.evnera.fitbill.db.entity.SNSType> copySNSTypes(){
            List<com.evnera.fitbill.db.entity.SNSType> result = snsType == null ? null : new ArrayList<com.evnera.fitbill.db.entity.SNSType>();
            if(result != null) {
                for (SNSType type : snsType) {
                    result.add(type.copy());
                }
            }
            return result;
        }

        /**
         * Same null and empty handling, applied to encouraging.
         */
        public List<com.evnera.fitbill.db.entity.Encouraging> copyEncouragings(){
            List<com.evnera.fitbill.db.entity.Encouraging> result = encouraging == null ? null : new ArrayList<com.evnera.fitbill.db.entity.Encouraging>();
            if(result != null) {
                for (Encouraging type : encouraging) {
                    result.add(type.copy());
                }
            }
            return result;
        }

        /**
         * Same null and empty handling, applied to tipoff.
         */
        public List<com.evnera.fitbill.db.entity.Tipoff> copyTipoffs(){
            List<com.evnera.fitbill.db.entity.Tipoff> result = tipoff == null ? null : new ArrayList<com.evnera.fitbill.db.entity.Tipoff>();
            if(result != null) {
                for (Tipoff type : tipoff) {
                    result.add(type.copy());
                }
            }
            return result;
        }
    }

    /**
     * Null when the reply carries no body; the Body copy methods are reached only through it.
     */
    public Body datas;
}
