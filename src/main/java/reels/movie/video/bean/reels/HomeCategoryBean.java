/*
 * Describes one category and its subcategories: a type_id and type_name, a list of ChildBean
 * children, and a TypeExtendBean with area, class, lang and year strings. The outer class and both
 * nested classes implement Serializable, so the whole object can go through Java serialization as
 * long as the list stored in child is itself serializable. No serialVersionUID is declared, so
 * Java computes one from the class shape, and it changes when fields are added or removed.
 */
package reels.movie.video.bean.reels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

//短剧分类
public class HomeCategoryBean implements Serializable {

    private List<ChildBean> child;
    private TypeExtendBean type_extend;
    private long type_id;
    private String type_name;

    public List<ChildBean> getChild() {
        return child;
    }

    public TypeExtendBean getType_extend() {
        return type_extend;
    }

    public long getType_id() {
        return type_id;
    }

    public String getType_name() {
        return type_name;
    }

    public void setChild(List<ChildBean> child) {
        this.child = child;
    }

    public void setType_extend(TypeExtendBean type_extend) {
        this.type_extend = type_extend;
    }

    public void setType_id(long type_id) {
        this.type_id = type_id;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public static class TypeExtendBean implements Serializable{

        private String area;
        /**
         * Gson's SerializedName maps the JSON key "class" onto classX, because class is a reserved
         * word in Java and cannot be used as a field name.
         */
        @SerializedName("class")
        private String classX;
        private String lang;
        private String year;

        public String getArea() {
            return area;
        }

        public String getClassX() {
            return classX;
        }

        public String getLang() {
            return lang;
        }

        public String getYear() {
            return year;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public void setClassX(String classX) {
            this.classX = classX;
        }

        public void setLang(String lang) {
            this.lang = lang;
        }

        public void setYear(String year) {
            this.year = year;
        }
    }

    /**
     * Each child holds only an id and a name and has no children list of its own, so this category
     * type nests just two levels deep.
     */
    public static class ChildBean implements Serializable{

        private long type_id;
        private String type_name;

        public long getType_id() {
            return type_id;
        }

        public String getType_name() {
            return type_name;
        }

        public void setType_id(long type_id) {
            this.type_id = type_id;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }
    }
}
