/*
 * Models the data for a recipe detail screen as a response object that parses its own raw payload
 * into a typed copy of itself, with nested holder types for the recipe, its cook, totals, steps,
 * product lists and share details. A caller takes a received response and calls getBean to parse
 * the data payload, or getBeanLanguage to parse the language payload. Each call yields a new
 * RecipeDetailBean, while the object the call is made on keeps its own fields unchanged. Each
 * String getter in the file returns "" in place of any value that CheckUtil.isEmpty flags, whereas
 * getters for nested objects and lists return the stored reference as it is.
 */
package com.fenrano.mall.module.main.home.bean;

import com.fenrano.mall.module.base.BaseBean;
import com.fenrano.mall.module.base.BaseResponse;
import com.fenrano.mall.usage.CheckUtil;
import com.fenrano.mall.usage.CommonUtil;

import java.util.ArrayList;

/**
 * One class serves two roles. It is the raw response that getData and getLanguage read from, and
 * it is the parsed result that the String and section getters read. Data values and language texts
 * therefore end up in two separate instances of this same class.
 */
public class RecipeDetailBean extends BaseResponse {
	/**
	 * Only matters under Java serialization, where changing this number makes previously
	 * serialized forms of this class unreadable.
	 */
	private static final long serialVersionUID = 3206060657706804637L;
	
	/**
	 * Label texts of the outer object. None of them takes part in any computation here: each is
	 * only stored by its setter and handed back by its getter, with flagged values replaced by "".
	 */
	private String text_love;
	private String text_menu_01;
	private String text_menu_02;
	private String text_menu_03;
	private String text_menu_04;
	private String text_menu_04_01;
	private String text_menu_04_02;
	private String text_menu_05;
	private String text_recipe_fl;
	private String text_recipe_ly;
	private String text_recipe_fl_unit;
	private String text_recipe_bl_time;
	private String text_recipe_total_time;
	private String text_recipe_step_sc;
	private String text_recipe_tag;
	private String text_recipe_remind;
	private String text_min;
	private String text_qty_unit;
	private String text_empty;
	private String text_unit;
	private String text_location;
	private String button_cart;
	
	/**
	 * Nested sections stay null until a setter or the parser assigns them, because Java
	 * initializes object fields to null and nothing here creates a default.
	 */
	private RecipeData recipe;
	private CookerData cooker;
	private TotalData totals;
	private StepData step;
	private ArrayList<CoreData> coreProducts;
	private ArrayList<OtherData> otherProducts;
	private ShareInfo shareData;
	
	/**
	 * Passes the string from getData to CommonUtil.strToBean and returns the resulting bean.
	 * Nothing is copied into this instance, so the caller must keep the returned object, and two
	 * calls parse the payload twice into two separate objects.
	 */
	public RecipeDetailBean getBean(){
		RecipeDetailBean bean = CommonUtil.strToBean(getData(), RecipeDetailBean.class);
		return bean;
	}
	
	/**
	 * Same as getBean but reads getLanguage, so the bean it returns carries the language texts
	 * rather than the data values. Keep the two results apart, since both answer the same getters.
	 */
	public RecipeDetailBean getBeanLanguage(){
		RecipeDetailBean bean = CommonUtil.strToBean(getLanguage(), RecipeDetailBean.class);
		return bean;
	}
	
	/**
	 * Shows the pattern shared by every String getter in the file. The stored value passes through
	 * unless CheckUtil.isEmpty flags it, in which case "" comes back. For example, a stored "Love"
	 * is returned as "Love", and a flagged value is returned as "". Setters store their argument
	 * unchecked, so the filtering happens only on read.
	 */
	public String getText_love() {
		return CheckUtil.isEmpty(text_love)?"":text_love;
	}
	public void setText_love(String text_love) {
		this.text_love = text_love;
	}
	public String getText_menu_01() {
		return CheckUtil.isEmpty(text_menu_01)?"":text_menu_01;
	}
	public void setText_menu_01(String text_menu_01) {
		this.text_menu_01 = text_menu_01;
	}
	public String getText_menu_02() {
		return CheckUtil.isEmpty(text_menu_02)?"":text_menu_02;
	}
	public void setText_menu_02(String text_menu_02) {
		this.text_menu_02 = text_menu_02;
	}
	public String getText_menu_03() {
		return CheckUtil.isEmpty(text_menu_03)?"":text_menu_03;
	}
	public void setText_menu_03(String text_menu_03) {
		this.text_menu_03 = text_menu_03;
	}
	/**
	 * text_menu_04 and its text_menu_04_01 and text_menu_04_02 variants are three independent
	 * fields. Setting one never changes the others.
	 */
	public String getText_menu_04() {
		return CheckUtil.isEmpty(text_menu_04)?"":text_menu_04;
	}
	public void setText_menu_04(String text_menu_04) {
		this.text_menu_04 = text_menu_04;
	}
	public String getText_menu_05() {
		return CheckUtil.isEmpty(text_menu_05)?"":text_menu_05;
	}
	public void setText_menu_05(String text_menu_05) {
		this.text_menu_05 = text_menu_05;
	}
	public String getText_recipe_fl() {
		return CheckUtil.isEmpty(text_recipe_fl)?"":text_recipe_fl;
	}
	public void setText_recipe_fl(String text_recipe_fl) {
		this.text_recipe_fl = text_recipe_fl;
	}
	public String getText_recipe_ly() {
		return CheckUtil.isEmpty(text_recipe_ly)?"":text_recipe_ly;
	}
	public void setText_recipe_ly(String text_recipe_ly) {
		this.text_recipe_ly = text_recipe_ly;
	}
	public String getText_recipe_fl_unit() {
		return CheckUtil.isEmpty(text_recipe_fl_unit)?"":text_recipe_fl_unit;
	}
	public void setText_recipe_fl_unit(String text_recipe_fl_unit) {
		this.text_recipe_fl_unit = text_recipe_fl_unit;
	}
	/**
	 * Only the label text is held here. The time value itself, with its own unit label, lives in
	 * RecipeData.
	 */
	public String getText_recipe_bl_time() {
		return CheckUtil.isEmpty(text_recipe_bl_time)?"":text_recipe_bl_time;
	}
	public void setText_recipe_bl_time(String text_recipe_bl_time) {
		this.text_recipe_bl_time = text_recipe_bl_time;
	}
	public String getText_recipe_total_time() {
		return CheckUtil.isEmpty(text_recipe_total_time)?"":text_recipe_total_time;
	}
	public void setText_recipe_total_time(String text_recipe_total_time) {
		this.text_recipe_total_time = text_recipe_total_time;
	}
	public String getText_recipe_tag() {
		return CheckUtil.isEmpty(text_recipe_tag)?"":text_recipe_tag;
	}
	public void setText_recipe_tag(String text_recipe_tag) {
		this.text_recipe_tag = text_recipe_tag;
	}
	public String getText_recipe_step_sc() {
		return CheckUtil.isEmpty(text_recipe_step_sc)?"":text_recipe_step_sc;
	}
	public void setText_recipe_step_sc(String text_recipe_step_sc) {
		this.text_recipe_step_sc = text_recipe_step_sc;
	}
	public String getText_recipe_remind() {
		return CheckUtil.isEmpty(text_recipe_remind)?"":text_recipe_remind;
	}
	public void setText_recipe_remind(String text_recipe_remind) {
		this.text_recipe_remind = text_recipe_remind;
	}
	public String getText_min() {
		return CheckUtil.isEmpty(text_min)?"":text_min;
	}
	public void setText_min(String text_min) {
		this.text_min = text_min;
	}
	public String getText_qty_unit() {
		return CheckUtil.isEmpty(text_qty_unit)?"":text_qty_unit;
	}
	public void setText_qty_unit(String text_qty_unit) {
		this.text_qty_unit = text_qty_unit;
	}
	public String getText_empty() {
		return CheckUtil.isEmpty(text_empty)?"":text_empty;
	}
	public void setText_empty(String text_empty) {
		this.text_empty = text_empty;
	}
	public String getText_menu_04_01() {
		return CheckUtil.isEmpty(text_menu_04_01)?"":text_menu_04_01;
	}
	public void setText_menu_04_01(String text_menu_04_01) {
		this.text_menu_04_01 = text_menu_04_01;
	}
	public String getText_menu_04_02() {
		return CheckUtil.isEmpty(text_menu_04_02)?"":text_menu_04_02;
	}
	public void setText_menu_04_02(String text_menu_04_02) {
		this.text_menu_04_02 = text_menu_04_02;
	}
	public String getText_unit() {
		return CheckUtil.isEmpty(text_unit)?"":text_unit;
	}
	public void setText_unit(String text_unit) {
		this.text_unit = text_unit;
	}
	
	public String getText_location() {
		return CheckUtil.isEmpty(text_location)?"":text_location;
	}
	public void setText_location(String text_location) {
		this.text_location = text_location;
	}
	
	public String getButton_cart() {
		return CheckUtil.isEmpty(button_cart)?"":button_cart;
	}
	public void setButton_cart(String button_cart) {
		this.button_cart = button_cart;
	}
	
	/**
	 * Unlike the String getters, this returns the reference itself, so it is null when nothing was
	 * assigned. A caller that chains into its getters must check for null first, and this holds
	 * for every section getter below as well.
	 */
	public RecipeData getRecipe() {
		return recipe;
	}
	public void setRecipe(RecipeData recipe) {
		this.recipe = recipe;
	}
	public CookerData getCooker() {
		return cooker;
	}
	public void setCooker(CookerData cooker) {
		this.cooker = cooker;
	}
	public TotalData getTotals() {
		return totals;
	}
	public void setTotals(TotalData totals) {
		this.totals = totals;
	}
	public StepData getStep() {
		return step;
	}
	public void setStep(StepData step) {
		this.step = step;
	}
	
	/**
	 * Same null rule as the other section getters: a payload without share details leaves this
	 * null rather than an empty ShareInfo.
	 */
	public ShareInfo getShareData() {
		return shareData;
	}

	public void setShareData(ShareInfo shareData) {
		this.shareData = shareData;
	}

	/**
	 * Cook section, holding identity, picture, role text, description and a link with its own
	 * label text, all as strings. Each getter maps a flagged value to "" and never returns the raw
	 * field.
	 */
	public static class CookerData extends BaseBean{
		/**
		 * Fixed separately from the outer class's number, so the nested type keeps its own
		 * serialized form.
		 */
		private static final long serialVersionUID = 6868427292525920252L;
		
		private String cook_id;
		private String cook_name;
		private String cook_image;
		private String cook_position;
		private String cook_description;
		private String cook_link;
		private String text_cook_link;
		
		public String getCook_id() {
			return CheckUtil.isEmpty(cook_id)?"":cook_id;
		}
		public void setCook_id(String cook_id) {
			this.cook_id = cook_id;
		}
		public String getCook_name() {
			return CheckUtil.isEmpty(cook_name)?"":cook_name;
		}
		public void setCook_name(String cook_name) {
			this.cook_name = cook_name;
		}
		public String getCook_image() {
			return CheckUtil.isEmpty(cook_image)?"":cook_image;
		}
		public void setCook_image(String cook_image) {
			this.cook_image = cook_image;
		}
		public String getCook_position() {
			return CheckUtil.isEmpty(cook_position)?"":cook_position;
		}
		public void setCook_position(String cook_position) {
			this.cook_position = cook_position;
		}
		public String getCook_description() {
			return CheckUtil.isEmpty(cook_description)?"":cook_description;
		}
		public void setCook_description(String cook_description) {
			this.cook_description = cook_description;
		}
		public String getCook_link() {
			return CheckUtil.isEmpty(cook_link)?"":cook_link;
		}
		public void setCook_link(String cook_link) {
			this.cook_link = cook_link;
		}
		public String getText_cook_link() {
			return CheckUtil.isEmpty(text_cook_link)?"":text_cook_link;
		}
		public void setText_cook_link(String text_cook_link) {
			this.text_cook_link = text_cook_link;
		}
		
		
	}
	/**
	 * Holds totals text. product_subtotal is stored as text like every other value here, and
	 * nothing in this file computes it from the product lists, so it shows only what was parsed or
	 * set.
	 */
	public static class TotalData extends BaseBean{
		private String text_total_product;
		private String text_total_subtotal;
		
		/**
		 * The one value field of the totals. It is a String, so any arithmetic on it needs parsing
		 * by the caller, and a flagged value reads as "" rather than zero.
		 */
		private String product_subtotal;
		
		public String getText_total_product() {
			return CheckUtil.isEmpty(text_total_product)?"":text_total_product;
		}
		public void setText_total_product(String text_total_product) {
			this.text_total_product = text_total_product;
		}
		public String getText_total_subtotal() {
			return CheckUtil.isEmpty(text_total_subtotal)?"":text_total_subtotal;
		}
		public void setText_total_subtotal(String text_total_subtotal) {
			this.text_total_subtotal = text_total_subtotal;
		}
		public String getProduct_subtotal() {
			return CheckUtil.isEmpty(product_subtotal)?"":product_subtotal;
		}
		public void setProduct_subtotal(String product_subtotal) {
			this.product_subtotal = product_subtotal;
		}
	}
	/**
	 * Groups step content as three lists plus one description block. The list getters hand out the
	 * live lists, so changes made through them alter this object, and each list is null if never
	 * set.
	 */
	public static class StepData extends BaseBean{
		private ArrayList<ImageStep> image;
		private ArrayList<ProductsSide> products;
		private ArrayList<SubStep> sub;
		private DescriptionList description;
		
		public ArrayList<ImageStep> getImage() {
			return image;
		}
		public void setImage(ArrayList<ImageStep> image) {
			this.image = image;
		}
		public ArrayList<ProductsSide> getProducts() {
			return products;
		}
		public void setProducts(ArrayList<ProductsSide> products) {
			this.products = products;
		}
		public ArrayList<SubStep> getSub() {
			return sub;
		}
		public void setSub(ArrayList<SubStep> sub) {
			this.sub = sub;
		}
		public DescriptionList getDescription() {
			return description;
		}
		public void setDescription(DescriptionList description) {
			this.description = description;
		}
		
		
	}
	/**
	 * Holds a single title and note pair and contains no list itself. Both getters map flagged
	 * values to "".
	 */
	public static class DescriptionList extends BaseBean{
		private String note;
		private String title;
		
		public String getTitle() {
			return CheckUtil.isEmpty(title)?"":title;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		public String getNote() {
			return CheckUtil.isEmpty(note)?"":note;
		}
		public void setNote(String note) {
			this.note = note;
		}
		
	}
	/**
	 * Wraps one image string per step entry, so the image list in StepData is a list of these
	 * wrappers rather than of plain strings.
	 */
	public static class ImageStep extends BaseBean{
		private String image;

		public String getImage() {
			return CheckUtil.isEmpty(image)?"":image;
		}

		public void setImage(String image) {
			this.image = image;
		}
		
	}
	/**
	 * Adds one level of nesting around DescriptionSide. getDescription can return null, so reading
	 * name or unit through it needs a null check first.
	 */
	public static class ProductsSide extends BaseBean{
		private DescriptionSide description;

		public DescriptionSide getDescription() {
			return description;
		}

		public void setDescription(DescriptionSide description) {
			this.description = description;
		}
		
	}
	/**
	 * Three strings per side product entry. None is parsed or validated here; the getters only
	 * swap flagged values for "".
	 */
	public static class DescriptionSide extends BaseBean{
		private String name;
		private String unit;
		private String doname;
		
		public String getName() {
			return CheckUtil.isEmpty(name)?"":name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public String getUnit() {
			return CheckUtil.isEmpty(unit)?"":unit;
		}
		public void setUnit(String unit) {
			this.unit = unit;
		}
		public String getDoname() {
			return CheckUtil.isEmpty(doname)?"":doname;
		}
		public void setDoname(String doname) {
			this.doname = doname;
		}
	}
	/**
	 * The sub-step id is kept as a String, so ordering or comparing sub-steps by id uses string
	 * rules unless the caller converts it.
	 */
	public static class SubStep extends BaseBean{
		private String recipe_step_sub_id;
		private String title;
		
		public String getRecipe_step_sub_id() {
			return CheckUtil.isEmpty(recipe_step_sub_id)?"":recipe_step_sub_id;
		}
		public void setRecipe_step_sub_id(String recipe_step_sub_id) {
			this.recipe_step_sub_id = recipe_step_sub_id;
		}
		public String getTitle() {
			return CheckUtil.isEmpty(title)?"":title;
		}
		public void setTitle(String title) {
			this.title = title;
		}
	}
	/**
	 * Recipe body holding both values and their label texts. Several label fields share names with
	 * outer-class fields (text_recipe_ly, text_recipe_fl_unit, text_recipe_bl_time,
	 * text_recipe_total_time, text_recipe_step_sc) but are separate storage. An outer getter never
	 * consults these, and setting one here leaves the outer one unchanged.
	 */
	public static class RecipeData extends BaseBean{
		/**
		 * Its own serialization number, independent of the outer class and of CookerData.
		 */
		private static final long serialVersionUID = -8855997487906781708L;
		
		private String image_big;
		private String title;
		private String content;
		private String recipe_ly_name;
		private String recipe_ly;
		private String text_recipe_ly;
		private String recipe_fl_name;
		private String recipe_fl;
		private String text_recipe_fl_unit;
		private String text_recipe_bl_time;
		/**
		 * A time value kept as text next to its label and unit label. No conversion happens here,
		 * so a number read from it must be parsed by the caller, and a flagged value reads as "".
		 */
		private String recipe_bl_time;
		private String text_recipe_bl_time_unit;
		private String text_recipe_total_time;
		/**
		 * Total time is stored independently of recipe_bl_time. Nothing in this class derives one
		 * from the other or checks that they agree.
		 */
		private String recipe_total_time;
		private String text_recipe_total_time_unit;
		private String text_recipe_step_sc;
		private String recipe_sc_image;
		
		public String getImage_big() {
			return CheckUtil.isEmpty(image_big)?"":image_big;
		}
		public void setImage_big(String image_big) {
			this.image_big = image_big;
		}
		public String getTitle() {
			return CheckUtil.isEmpty(title)?"":title;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		public String getContent() {
			return CheckUtil.isEmpty(content)?"":content;
		}
		public void setContent(String content) {
			this.content = content;
		}
		public String getRecipe_ly_name() {
			return CheckUtil.isEmpty(recipe_ly_name)?"":recipe_ly_name;
		}
		public void setRecipe_ly_name(String recipe_ly_name) {
			this.recipe_ly_name = recipe_ly_name;
		}
		public String getRecipe_ly() {
			return CheckUtil.isEmpty(recipe_ly)?"":recipe_ly;
		}
		public void setRecipe_ly(String recipe_ly) {
			this.recipe_ly = recipe_ly;
		}
		public String getText_recipe_ly() {
			return CheckUtil.isEmpty(text_recipe_ly)?"":text_recipe_ly;
		}
		public void setText_recipe_ly(String text_recipe_ly) {
			this.text_recipe_ly = text_recipe_ly;
		}
		public String getRecipe_fl_name() {
			return CheckUtil.isEmpty(recipe_fl_name)?"":recipe_fl_name;
		}
		public void setRecipe_fl_name(String recipe_fl_name) {
			this.recipe_fl_name = recipe_fl_name;
		}
		public String getRecipe_fl() {
			return CheckUtil.isEmpty(recipe_fl)?"":recipe_fl;
		}
		public void setRecipe_fl(String recipe_fl) {
			this.recipe_fl = recipe_fl;
		}
		public String getText_recipe_fl_unit() {
			return CheckUtil.isEmpty(text_recipe_fl_unit)?"":text_recipe_fl_unit;
		}
		public void setText_recipe_fl_unit(String text_recipe_fl_unit) {
			this.text_recipe_fl_unit = text_recipe_fl_unit;
		}
		public String getText_recipe_bl_time() {
			return CheckUtil.isEmpty(text_recipe_bl_time)?"":text_recipe_bl_time;
		}
		public void setText_recipe_bl_time(String text_recipe_bl_time) {
			this.text_recipe_bl_time = text_recipe_bl_time;
		}
		public String getRecipe_bl_time() {
			return CheckUtil.isEmpty(recipe_bl_time)?"":recipe_bl_time;
		}
		public void setRecipe_bl_time(String recipe_bl_time) {
			this.recipe_bl_time = recipe_bl_time;
		}
		public String getText_recipe_bl_time_unit() {
			return CheckUtil.isEmpty(text_recipe_bl_time_unit)?"":text_recipe_bl_time_unit;
		}
		public void setText_recipe_bl_time_unit(String text_recipe_bl_time_unit) {
			this.text_recipe_bl_time_unit = text_recipe_bl_time_unit;
		}
		public String getText_recipe_total_time() {
			return CheckUtil.isEmpty(text_recipe_total_time)?"":text_recipe_total_time;
		}
		public void setText_recipe_total_time(String text_recipe_total_time) {
			this.text_recipe_total_time = text_recipe_total_time;
		}
		public String getRecipe_total_time() {
			return CheckUtil.isEmpty(recipe_total_time)?"":recipe_total_time;
		}
		public void setRecipe_total_time(String recipe_total_time) {
			this.recipe_total_time = recipe_total_time;
		}
		public String getText_recipe_total_time_unit() {
			return CheckUtil.isEmpty(text_recipe_total_time_unit)?"":text_recipe_total_time_unit;
		}
		public void setText_recipe_total_time_unit(String text_recipe_total_time_unit) {
			this.text_recipe_total_time_unit = text_recipe_total_time_unit;
		}
		public String getText_recipe_step_sc() {
			return CheckUtil.isEmpty(text_recipe_step_sc)?"":text_recipe_step_sc;
		}
		public void setText_recipe_step_sc(String text_recipe_step_sc) {
			this.text_recipe_step_sc = text_recipe_step_sc;
		}
		public String getRecipe_sc_image() {
			return CheckUtil.isEmpty(recipe_sc_image)?"":recipe_sc_image;
		}
		public void setRecipe_sc_image(String recipe_sc_image) {
			this.recipe_sc_image = recipe_sc_image;
		}
	}

	/**
	 * Product entry for the first product list. Amounts stay strings, with price and price_value,
	 * and special and special_value, stored side by side without conversion between them. CoreData
	 * and OtherData declare identical fields and accessors, so a change to one does not carry over
	 * to the other.
	 */
	public static class CoreData extends BaseBean{
		private String product_id ;   
		private String  name       ;   
		private String  subname    ;   
		private String  thumb      ;   
		private String  description;   
		private String  price      ;   
		private String  price_value;   
		private String  special    ;   
		private String  special_value;
		/**
		 * The only primitive field in the product entry. It has no empty check and reads 0 when
		 * never set, because Java initializes int fields to zero, so 0 cannot tell "absent" apart
		 * from an actual quantity of zero.
		 */
		private int quantity ;
		private String  unit       ;   
		private String  locationName;   
		/**
		 * Both of these are strings, so any yes or no meaning is decided by the code that reads
		 * them. Here the getters only map flagged values to "".
		 */
		private String  is_sale    ;   
		private String  checked    ; 
		
		
		public String getProduct_id() {
			return CheckUtil.isEmpty(product_id)?"":product_id;
		}
		public void setProduct_id(String product_id) {
			this.product_id = product_id;
		}
		public String getName() {
			return CheckUtil.isEmpty(name)?"":name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public String getSubname() {
			return CheckUtil.isEmpty(subname)?"":subname;
		}
		public void setSubname(String subname) {
			this.subname = subname;
		}
		public String getThumb() {
			return CheckUtil.isEmpty(thumb)?"":thumb;
		}
		public void setThumb(String thumb) {
			this.thumb = thumb;
		}
		public String getDescription() {
			return CheckUtil.isEmpty(description)?"":description;
		}
		public void setDescription(String description) {
			this.description = description;
		}
		public String getPrice() {
			return CheckUtil.isEmpty(price)?"":price;
		}
		public void setPrice(String price) {
			this.price = price;
		}
		public String getPrice_value() {
			return CheckUtil.isEmpty(price_value)?"":price_value;
		}
		public void setPrice_value(String price_value) {
			this.price_value = price_value;
		}
		public String getSpecial() {
			return CheckUtil.isEmpty(special)?"":special;
		}
		public void setSpecial(String special) {
			this.special = special;
		}
		public String getSpecial_value() {
			return CheckUtil.isEmpty(special_value)?"":special_value;
		}
		public void setSpecial_value(String special_value) {
			this.special_value = special_value;
		}
		public int getQuantity() {
			return quantity;
		}
		public void setQuantity(int quantity) {
			this.quantity = quantity;
		}

		public String getUnit() {
			return CheckUtil.isEmpty(unit)?"":unit;
		}
		public void setUnit(String unit) {
			this.unit = unit;
		}
		public String getLocationName() {
			return CheckUtil.isEmpty(locationName)?"":locationName;
		}
		public void setLocationName(String locationName) {
			this.locationName = locationName;
		}
		public String getIs_sale() {
			return CheckUtil.isEmpty(is_sale)?"":is_sale;
		}
		public void setIs_sale(String is_sale) {
			this.is_sale = is_sale;
		}
		public String getChecked() {
			return CheckUtil.isEmpty(checked)?"":checked;
		}
		public void setChecked(String checked) {
			this.checked = checked;
		}
		
	}

	/**
	 * Element type of the second product list, structurally the same as CoreData but a distinct
	 * class. Instances of one cannot be used where the other is expected without copying field by
	 * field.
	 */
	public static class OtherData extends BaseBean{
		private String product_id ;   
		private String  name       ;   
		private String  subname    ;   
		private String  thumb      ;   
		private String  description;   
		private String  price      ;   
		private String  price_value;   
		private String  special    ;   
		private String  special_value;
		/**
		 * Same rule as in CoreData: this int defaults to 0 and bypasses the empty-string filtering
		 * that the String fields get.
		 */
		private int quantity;
		private String  unit       ;   
		private String  locationName;   
		private String  is_sale    ;   
		private String  checked    ; 
		
		
		public String getProduct_id() {
			return CheckUtil.isEmpty(product_id)?"":product_id;
		}
		public void setProduct_id(String product_id) {
			this.product_id = product_id;
		}
		public String getName() {
			return CheckUtil.isEmpty(name)?"":name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public String getSubname() {
			return CheckUtil.isEmpty(subname)?"":subname;
		}
		public void setSubname(String subname) {
			this.subname = subname;
		}
		public String getThumb() {
			return CheckUtil.isEmpty(thumb)?"":thumb;
		}
		public void setThumb(String thumb) {
			this.thumb = thumb;
		}
		public String getDescription() {
			return CheckUtil.isEmpty(description)?"":description;
		}
		public void setDescription(String description) {
			this.description = description;
		}
		public String getPrice() {
			return CheckUtil.isEmpty(price)?"":price;
		}
		public void setPrice(String price) {
			this.price = price;
		}
		public String getPrice_value() {
			return CheckUtil.isEmpty(price_value)?"":price_value;
		}
		public void setPrice_value(String price_value) {
			this.price_value = price_value;
		}
		public String getSpecial() {
			return CheckUtil.isEmpty(special)?"":special;
		}
		public void setSpecial(String special) {
			this.special = special;
		}
		public String getSpecial_value() {
			return CheckUtil.isEmpty(special_value)?"":special_value;
		}
		public void setSpecial_value(String special_value) {
			this.special_value = special_value;
		}
		public int getQuantity() {
			return quantity;
		}
		public void setQuantity(int quantity) {
			this.quantity = quantity;
		}

		public String getUnit() {
			return CheckUtil.isEmpty(unit)?"":unit;
		}
		public void setUnit(String unit) {
			this.unit = unit;
		}
		public String getLocationName() {
			return CheckUtil.isEmpty(locationName)?"":locationName;
		}
		public void setLocationName(String locationName) {
			this.locationName = locationName;
		}
		public String getIs_sale() {
			return CheckUtil.isEmpty(is_sale)?"":is_sale;
		}
		public void setIs_sale(String is_sale) {
			this.is_sale = is_sale;
		}
		public String getChecked() {
			return CheckUtil.isEmpty(checked)?"":checked;
		}
		public void setChecked(String checked) {
			this.checked = checked;
		}
		
	}

	/**
	 * Details a share action can use: title, thumbnail, description and url. Each getter returns
	 * "" for a flagged value, so a caller building share content from it gets no null strings, but
	 * the ShareInfo itself may be null on the outer bean.
	 */
	public static class ShareInfo extends BaseBean {

		private String title;
		private String thumb;
		private String description;
		private String url;
		
		public String getTitle() {
			return CheckUtil.isEmpty(title)?"":title;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		public String getThumb() {
			return CheckUtil.isEmpty(thumb)?"":thumb;
		}
		public void setThumb(String thumb) {
			this.thumb = thumb;
		}
		public String getDescription() {
			return CheckUtil.isEmpty(description)?"":description;
		}
		public void setDescription(String description) {
			this.description = description;
		}
		public String getUrl() {
			return CheckUtil.isEmpty(url)?"":url;
		}
		public void setUrl(String url) {
			this.url = url;
		}
	}
}
