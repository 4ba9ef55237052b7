/*
 * Base for objects decoded from raw bytes: a subclass's parse() reads data and fills its own
 * fields.
 */
package com.hf.u.po;

import java.io.Serializable;

/**
 * 解析L2接口返回来的数据对象, 需要子类实现parse()方法，
 * 在实现时调用父类的data属性的值做处理(parse)，然后保存到对应的属性中
 */
public abstract class L2DataParsedObj implements Serializable
{
	private static final long serialVersionUID = 1L;
	//未经处理的原始数据
    public byte[] data;
    
    //解析byte[], 把相关属性赋值
    public abstract void parse();
}
