/*
 * Wraps a value that may be null so callers can test for it, read it with a fallback, or fail
 * loudly; presence is simply value != null, checked again on every call.
 */
package com.yy.mobile.util.optional;

import java.util.NoSuchElementException;

/**
 * A null object's packaging class
 * @param <T>
 */
public final class Optional<T> {
	
	/**
	 * Public and not final, so presence can change after construction if this field is reassigned.
	 */
	public T value;
	
	public Optional(T value) {  
        this.value = value;  
    }  
  
    /**
     * Accepts null as well, which gives the same result as empty().
     */
    public static <T> Optional<T> of(T value) {  
        return new Optional<T>(value);  
    }  
  
    public T get() throws NoSuchElementException {  
        if(!isPresent())  
            throw new NoSuchElementException("Optional is not present.");  
        return value;  
    }  
  
    public boolean isPresent() {  
        return value != null;  
    }  
  
    @Override
    public int hashCode() {  
        if(isPresent()) {  
            return value.hashCode();  
        }else {  
            // An empty wrapper always hashes to 0.
            return 0;  
        }  
    }  
  
    @Override
    public String toString() {  
        if(isPresent()) {  
            return value.toString();  
        }else {  
            return "Empty optional";  
        }  
    }
    
    public static <T> Optional<T> empty(){
    	return new Optional<T>(null);  
    }
    
    /** If a value is present, return the value, 
     * 	otherwise return the given default.
     */
    public T orElse(T optional){
    	if(isPresent()){
    		return value;
    	}else{
    		return optional;
    	}
    }
}
