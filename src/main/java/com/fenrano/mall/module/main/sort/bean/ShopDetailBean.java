/*
 * Models a product-detail response: a data payload with a success flag, an error text and a code.
 * The payload, ShopDetailBeanData, holds the product's descriptive strings, image URLs, a Cooker,
 * unit variants, categories, recipes and sharing info, each sub-record having its own nested type.
 * The types are only field holders with getters and setters, with no logic between them. Every
 * String getter returns "" in place of any value CheckUtil.isEmpty flags. List and object getters
 * return the stored reference unchanged, so those can still be null.
 */
package com.fenrano.mall.module.main.sort.bean;

import com.fenrano.mall.module.base.BaseBean;
import com.fenrano.mall.usage.CheckUtil;

import java.util.ArrayList;

public class ShopDetailBean extends BaseBean {
	/**
	 * Fixed identifier that Java serialization checks when reading an instance back; changing it
	 * makes earlier serialized forms incompatible.
	 */
	private static final long serialVersionUID = -5014548031102366460L;

	/**
	 * Static nested class, so it can be created without an outer ShopDetailBean; the outer bean
	 * reaches it through its data field.
	 */
	public static class ShopDetailBeanData {

		/**
		 * Kept as a concrete ArrayList rather than List, so setters and callers must supply that
		 * exact type.
		 */
		private ArrayList<String> images;
		private String product_id;
		private String name;
		private String subname;
		/**
		 * Prices are held as text and returned as given; nothing here parses or formats them.
		 */
		private String price;
		private String special;
		private Cooker cooker;
		private String delivery;
		private String shelf_life;
		private String use_note;
		/**
		 * Alternative unit variants of the product; one of them can carry a selected marker in
		 * UnitProducts.
		 */
		private ArrayList<UnitProducts> unit_products;
		private String locationName;
		private String dosing;
		private String stroage;
		/**
		 * Backing field for two accessor pairs, getStroage/setStroage and getStorage/setStorage,
		 * so writing through either is seen by both.
		 */
		private String unit;
		private String description;
		private String content;
		private String how_many_use;
		private String content_more;
		/**
		 * Held as a string rather than a boolean, so callers compare its text themselves; unset
		 * reads as "".
		 */
		private String is_sale;
		private String sku;
		/**
		 * Written by setIs_favorite and read by getIs_favoraite, whose name differs from the
		 * field's.
		 */
		private String is_favorite;

		private ArrayList<Categorys> categorys;
		private ArrayList<Recipe> recipe;
		private ShareInfo shareData;
		private String text_price_app;
		private String text_price_app_less;

		/**
		 * Extends BaseBean, unlike Cooker and Categorys, so only these nested records inherit what
		 * that base provides.
		 */
		public static class ShareInfo extends BaseBean {
			
			private String title;
			private String thumb;
			private String description;
			private String url;
		
			public String getTitle() {
				// Same pattern as every String getter in this class: a value CheckUtil.isEmpty
				// rejects comes back as "", so callers need no empty check.
				return CheckUtil.isEmpty(title) ? "" : title;
			}
			public void setTitle(String title) {
				this.title = title;
			}
			public String getThumb() {
				return CheckUtil.isEmpty(thumb) ? "" : thumb;
			}
			public void setThumb(String thumb) {
				this.thumb = thumb;
			}
			public String getDescription() {
				return CheckUtil.isEmpty(description) ? "" : description;
			}
			public void setDescription(String description) {
				this.description = description;
			}
			public String getUrl() {
				return CheckUtil.isEmpty(url) ? "" : url;
			}
			public void setUrl(String url) {
				this.url = url;
			}

			
		}
		/**
		 * Declared without static, unlike the other nested types, so each Recipe instance needs an
		 * enclosing ShopDetailBeanData instance to be created.
		 */
		public class Recipe extends BaseBean {
			
			private String recipe_id;
			private String title;
			private String recipe_total_time;
			private String text_min;
			private String image;
			public String getRecipe_id() {
				return CheckUtil.isEmpty(recipe_id) ? "" : recipe_id;
			}
			public void setRecipe_id(String recipe_id) {
				this.recipe_id = recipe_id;
			}
			public String getTitle() {
				return CheckUtil.isEmpty(title) ? "" : title;
			}
			public void setTitle(String title) {
				this.title = title;
			}
			public String getRecipe_total_time() {
				return CheckUtil.isEmpty(recipe_total_time) ? "" : recipe_total_time;
			}
			public void setRecipe_total_time(String recipe_total_time) {
				this.recipe_total_time = recipe_total_time;
			}
			public String getText_min() {
				return CheckUtil.isEmpty(text_min) ? "" : text_min;
			}
			public void setText_min(String text_min) {
				this.text_min = text_min;
			}
			public String getImage() {
				return CheckUtil.isEmpty(image) ? "" : image;
			}
			public void setImage(String image) {
				this.image = image;
			}

		}
		/**
		 * The two app price texts are plain display strings, separate from price and special, and
		 * nothing here derives one from another.
		 */
		public String getText_price_app() {
			return CheckUtil.isEmpty(text_price_app) ? "" : text_price_app;
		}
		public void setText_price_app(String text_price_app) {
			this.text_price_app = text_price_app;
		}
		public String getText_price_app_less() {
			return CheckUtil.isEmpty(text_price_app_less) ? "" : text_price_app_less;
		}
		public void setText_price_app_less(String text_price_app_less) {
			this.text_price_app_less = text_price_app_less;
		}
		public String getProduct_id() {
			return  CheckUtil.isEmpty(product_id) ? "" : product_id;
		}
		public void setProduct_id(String product_id) {
			this.product_id = product_id;
		}
		/**
		 * Returns the stored list itself, not a copy, and returns null when none was set; changes
		 * made by the caller show up in this bean.
		 */
		public ArrayList<String> getImages() {
			return images;
		}
		public void setImages(ArrayList<String> images) {
			this.images = images;
		}
		public String getName() {
			return  CheckUtil.isEmpty(name) ? "" : name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public String getSubname() {
			return CheckUtil.isEmpty(subname) ? "" : subname;
		}
		public void setSubname(String subname) {
			this.subname = subname;
		}
		public String getPrice() {
			return  CheckUtil.isEmpty(price) ? "" : price;
		}
		public void setPrice(String price) {
			this.price = price;
		}
		public String getSpecial() {
			return CheckUtil.isEmpty(special) ? "" : special;
		}
		public void setSpecial(String special) {
			this.special = special;
		}
		/**
		 * No empty-object substitution here: returns null when no Cooker was set, so callers must
		 * check before reading its fields.
		 */
		public Cooker getCooker() {
			return cooker;
		}
		public void setCooker(Cooker cooker) {
			this.cooker = cooker;
		}
		public String getDelivery() {
			return CheckUtil.isEmpty(delivery) ? "" : delivery;
		}
		public void setDelivery(String delivery) {
			this.delivery = delivery;
		}
		public String getShelf_life() {
			return CheckUtil.isEmpty(shelf_life) ? "" : shelf_life;
		}
		public void setShelf_life(String shelf_life) {
			this.shelf_life = shelf_life;
		}
		public String getUse_note() {
			return CheckUtil.isEmpty(use_note) ? "" : use_note;
		}
		public void setUse_note(String use_note) {
			this.use_note = use_note;
		}
		/**
		 * Returns the stored list or null, without substituting an empty list as the string
		 * getters do.
		 */
		public ArrayList<UnitProducts> getUnit_products() {
			return unit_products;
		}
		public void setUnit_products(ArrayList<UnitProducts> unit_products) {
			this.unit_products = unit_products;
		}
		/**
		 * Reads the same field as getStorage, so both always return the same value.
		 */
		public String getStroage() {
			return  CheckUtil.isEmpty(stroage) ? "" : stroage;
		}
		public void setStroage(String stroage) {
			this.stroage = stroage;
		}
		public String getUnit() {
			return CheckUtil.isEmpty(unit) ? "" : unit;
		}
		public void setUnit(String unit) {
			this.unit = unit;
		}
		public String getLocationName() {
			return CheckUtil.isEmpty(locationName) ? "" : locationName;
		}
		public void setLocationName(String locationName) {
			this.locationName = locationName;
		}
		public String getDosing() {
			return CheckUtil.isEmpty(dosing) ? "" : dosing;
		}
		public void setDosing(String dosing) {
			this.dosing = dosing;
		}
		/**
		 * Alias for getStroage over the shared field; setStorage likewise overwrites what
		 * setStroage stored.
		 */
		public String getStorage() {
			return CheckUtil.isEmpty(stroage) ? "" : stroage;
		}
		public void setStorage(String stroage) {
			this.stroage = stroage;
		}
		public String getDescription() {
			return CheckUtil.isEmpty(description) ? "" : description;
		}
		public void setDescription(String description) {
			this.description = description;
		}
		public String getContent() {
			return CheckUtil.isEmpty(content) ? "" : content;
		}
		public void setContent(String content) {
			this.content = content;
		}
		public String getHow_many_use() {
			return CheckUtil.isEmpty(how_many_use) ? "" : how_many_use;
		}
		public void setHow_many_use(String how_many_use) {
			this.how_many_use = how_many_use;
		}

		public String getIs_sale() {
			return CheckUtil.isEmpty(is_sale) ? "" : is_sale;
		}
		public void setIs_favorite(String is_favorite) {
			this.is_favorite = is_favorite;
		}
		/**
		 * Pairs with setIs_favorite above; both touch the is_favorite field.
		 */
		public String getIs_favoraite() {
			return CheckUtil.isEmpty(is_favorite) ? "" : is_favorite;
		}
		public void setSku(String sku) {
			this.sku = sku;
		}
		public String getSku() {
			return CheckUtil.isEmpty(sku) ? "" : sku;
		}
		public void setIs_sale(String is_sale) {
			this.is_sale = is_sale;
		}
		/**
		 * Returns the stored list or null; each entry's selection state lives in its own
		 * isSelected flag.
		 */
		public ArrayList<Categorys> getCategorys() {
			return categorys;
		}
		public void setCategorys(ArrayList<Categorys> categorys) {
			this.categorys = categorys;
		}
		public String getContent_more() {
			return CheckUtil.isEmpty(content_more) ? "" : content_more;
		}
		public void setContent_more(String content_more) {
			this.content_more = content_more;
		}
		/**
		 * Returns the stored list or null; its elements are inner Recipe instances tied to a
		 * ShopDetailBeanData.
		 */
		public ArrayList<Recipe> getRecipe() {
			return recipe;
		}
		public void setRecipe(ArrayList<Recipe> recipe) {
			this.recipe = recipe;
		}
		/**
		 * May return null, as no default ShareInfo is created.
		 */
		public ShareInfo getShareData() {
			return shareData;
		}
		public void setShareData(ShareInfo shareData) {
			this.shareData = shareData;
		}

	}

	/**
	 * Does not extend BaseBean; it is a plain holder whose string getters still fall back to "".
	 */
	public static class Cooker {
		private String id;
		private String image;
		private String name;
		private String position;
		private String comment;

		public String getId() {
			return CheckUtil.isEmpty(id) ? "" : id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getImage() {
			return CheckUtil.isEmpty(image) ? "" : image;
		}

		public void setImage(String image) {
			this.image = image;
		}

		public String getName() {
			return CheckUtil.isEmpty(name) ? "" : name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getPosition() {
			return CheckUtil.isEmpty(position) ? "" : position;
		}

		public void setPosition(String position) {
			this.position = position;
		}

		public String getComment() {
			return CheckUtil.isEmpty(comment) ? "" : comment;
		}

		public void setComment(String comment) {
			this.comment = comment;
		}
	}

	/**
	 * One selectable unit of a product, with its own product_id that is separate from the parent's
	 * product_id.
	 */
	public static class UnitProducts extends BaseBean{
		
		private String product_id;
		private String name;
		private String unit;
		private String selected;

		public String getProduct_id() {
			return CheckUtil.isEmpty(product_id) ? "" : product_id;
		}

		public void setProduct_id(String product_id) {
			this.product_id = product_id;
		}

		public String getName() {
			return CheckUtil.isEmpty(name) ? "" : name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getUnit() {
			return CheckUtil.isEmpty(unit) ? "" : unit;
		}

		public void setUnit(String unit) {
			this.unit = unit;
		}

		/**
		 * Selection state is text, not a boolean; an unset value reads as "", which callers must
		 * treat as unselected or handle explicitly.
		 */
		public String getSelected() {
			return CheckUtil.isEmpty(selected) ? "" : selected;
		}

		public void setSelected(String selected) {
			this.selected = selected;
		}
	}

	/**
	 * Plain holder, not a BaseBean, combining server-given name and id with a local selection
	 * flag.
	 */
	public static class Categorys {
		private String name;
		private String id;
		/**
		 * Primitive boolean, so it starts false until setSelected is called.
		 */
		private boolean isSelected;
		
		public boolean isSelected() {
			return isSelected;
		}
		public void setSelected(boolean isSelected) {
			this.isSelected = isSelected;
		}
		public String getName() {
			return CheckUtil.isEmpty(name) ? "" : name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public String getId() {
			return  CheckUtil.isEmpty(id) ? "" : id;
		}
		public void setId(String id) {
			this.id = id;
		}
	}

	/**
	 * Null until set; isSuccess and getError should be read before relying on it.
	 */
	private ShopDetailBeanData data;
	/**
	 * Primitive, so it defaults to false when never set.
	 */
	private boolean success;
	private String error;
	private String code;


	/**
	 * Returns the payload as stored, possibly null, with no empty-object fallback.
	 */
	public ShopDetailBeanData getData() {
		return data;
	}

	public void setData(ShopDetailBeanData data) {
		this.data = data;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	/**
	 * Returns "" when CheckUtil.isEmpty flags the stored error, so an empty result does not by
	 * itself mean success.
	 */
	public String getError() {
		return CheckUtil.isEmpty(error) ? "" : error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public String getCode() {
		return CheckUtil.isEmpty(code) ? "" : code;
	}

	public void setCode(String code) {
		this.code = code;
	}

}
