/*
 * Holds the contents of a category page: a TypeExtendBean of filter strings and a list of
 * ClassesBean sections. Each section carries a name, a numeric type, a banner flag and its own
 * list of VodsBean titles. Data therefore nests from detail to section to title. No list field has
 * an initializer, so a caller walking the structure must handle a null list at either level. None
 * of these classes implements Serializable, unlike HomeCategoryBean.
 */
package reels.movie.video.bean.reels;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeCategoryDetailBean {

    private TypeExtendBean type_extend;
    private List<ClassesBean> classes;

    public List<ClassesBean> getClasses() {
        return classes;
    }

    public TypeExtendBean getType_extend() {
        return type_extend;
    }

    public void setClasses(List<ClassesBean> classes) {
        this.classes = classes;
    }

    public void setType_extend(TypeExtendBean type_extend) {
        this.type_extend = type_extend;
    }

    /**
     * This is a separate class from HomeCategoryBean.TypeExtendBean, though it has the same
     * fields, so an instance of one cannot be assigned to the other. The "class" key again goes to
     * classX through SerializedName because class is a Java keyword.
     */
    public static class TypeExtendBean {

        private String area;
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

    public static class ClassesBean {

        /**
         * banner is a boolean, so its getter follows the isBanner naming rather than getBanner.
         */
        private boolean banner;
        private String name;
        /**
         * type is a long, like the type_id fields elsewhere in these beans.
         */
        private long type;
        private List<VodsBean> vods;

        public String getName() {
            return name;
        }

        public long getType() {
            return type;
        }

        public List<VodsBean> getVods() {
            return vods;
        }

        public boolean isBanner() {
            return banner;
        }

        public void setBanner(boolean banner) {
            this.banner = banner;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(long type) {
            this.type = type;
        }

        public void setVods(List<VodsBean> vods) {
            this.vods = vods;
        }

        /**
         * One title inside a section. Besides the usual listing fields it has vod_pic_slide and
         * vod_utb. Because it is nested two classes deep, outside code names it
         * HomeCategoryDetailBean.ClassesBean.VodsBean.
         */
        public static class VodsBean {

            private long type_id;
            private long type_pid;
            private String vod_douban_score;
            private long vod_id;
            private int vod_levels;
            private String vod_name;
            private String vod_pic;
            private String vod_pic_slide;
            private String vod_remarks;
            /**
             * Kept as a raw int with no range check; InitBean has a field with the same name and
             * type.
             */
            private int vod_utb;
            /**
             * Starts at 0 and changes only through setIs_reels.
             */
            private int is_reels=0;

            public int getIs_reels() {
                return is_reels;
            }

            public long getType_id() {
                return type_id;
            }

            public long getType_pid() {
                return type_pid;
            }

            public String getVod_douban_score() {
                return vod_douban_score;
            }

            public long getVod_id() {
                return vod_id;
            }

            public int getVod_levels() {
                return vod_levels;
            }

            public String getVod_name() {
                return vod_name;
            }

            public String getVod_pic() {
                return vod_pic;
            }

            public String getVod_pic_slide() {
                return vod_pic_slide;
            }

            public String getVod_remarks() {
                return vod_remarks;
            }

            public int getVod_utb() {
                return vod_utb;
            }

            public void setIs_reels(int is_reels) {
                this.is_reels = is_reels;
            }

            public void setType_id(long type_id) {
                this.type_id = type_id;
            }

            /**
             * Takes an int that is widened into the long type_pid, so values outside the int range
             * cannot be set through this method.
             */
            public void setType_pid(int type_pid) {
                this.type_pid = type_pid;
            }

            public void setVod_douban_score(String vod_douban_score) {
                this.vod_douban_score = vod_douban_score;
            }

            public void setVod_id(long vod_id) {
                this.vod_id = vod_id;
            }

            public void setVod_levels(int vod_levels) {
                this.vod_levels = vod_levels;
            }

            public void setVod_name(String vod_name) {
                this.vod_name = vod_name;
            }

            public void setVod_pic(String vod_pic) {
                this.vod_pic = vod_pic;
            }

            public void setVod_pic_slide(String vod_pic_slide) {
                this.vod_pic_slide = vod_pic_slide;
            }

            public void setVod_remarks(String vod_remarks) {
                this.vod_remarks = vod_remarks;
            }

            public void setVod_utb(int vod_utb) {
                this.vod_utb = vod_utb;
            }
        }
    }
}
