// Stand-in for compose-markdowntext (dev.jeziellago.compose.markdowntext), not served by the registry: MarkdownText drawn through commonmark.
package dev.jeziellago.compose.markdowntext

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.em
import org.commonmark.node.Block
import org.commonmark.node.Code
import org.commonmark.node.Document
import org.commonmark.node.Emphasis
import org.commonmark.node.FencedCodeBlock
import org.commonmark.node.HardLineBreak
import org.commonmark.node.Heading
import org.commonmark.node.IndentedCodeBlock
import org.commonmark.node.Link
import org.commonmark.node.ListBlock
import org.commonmark.node.ListItem
import org.commonmark.node.Node
import org.commonmark.node.OrderedList
import org.commonmark.node.SoftLineBreak
import org.commonmark.node.StrongEmphasis
import org.commonmark.node.Text as MdText
import org.commonmark.parser.Parser

/**
 * Renders through a Compose Text with an AnnotatedString, not the Markwon TextView of the real
 * library, and takes only markdown, modifier and style. Nodes without a case, such as images,
 * tables or block quotes, render only their children's text, and a thematic break renders nothing.
 */
@Composable
fun MarkdownText(markdown: String, modifier: Modifier = Modifier, style: TextStyle = LocalTextStyle.current) {
    val text = remember(markdown) {
        buildAnnotatedString { visit(Parser.builder().build().parse(markdown)) }
    }
    Text(text, modifier, style = style)
}

private val mono = SpanStyle(fontFamily = FontFamily.Monospace, background = Color(0x22888888))
private val linkStyles = TextLinkStyles(SpanStyle(color = Color(0xFF1E88E5), textDecoration = TextDecoration.Underline))

private fun AnnotatedString.Builder.visit(n: Node) {
    when (n) {
        is MdText -> append(n.literal)
        is Code -> withStyle(mono) { append(n.literal) }
        is FencedCodeBlock -> withStyle(mono) { append(n.literal.trimEnd()) }
        is IndentedCodeBlock -> withStyle(mono) { append(n.literal.trimEnd()) }
        is Emphasis -> withStyle(SpanStyle(fontStyle = FontStyle.Italic)) { children(n) }
        is StrongEmphasis -> withStyle(SpanStyle(fontWeight = FontWeight.Bold)) { children(n) }
        is Heading -> withStyle(SpanStyle(fontWeight = FontWeight.Bold, fontSize = (1.6f - 0.1f * n.level).em)) { children(n) }
        is Link -> withLink(LinkAnnotation.Url(n.destination, linkStyles)) { children(n) }
        is SoftLineBreak, is HardLineBreak -> append("\n")
        is ListItem -> {
            var depth = -1
            var p: Node? = n.parent
            while (p != null) { if (p is ListBlock) depth++; p = p.parent }
            var index = 0
            var prev = n.previous
            while (prev != null) { index++; prev = prev.previous }
            val list = n.parent
            append("  ".repeat(depth) + if (list is OrderedList) "${(list.markerStartNumber ?: 1) + index}. " else "• ")
            children(n)
        }
        else -> children(n)
    }
    if (n is Block && n !is Document && n.next != null) append(if (n.parent is Document) "\n\n" else "\n")
}

private fun AnnotatedString.Builder.children(n: Node) {
    var c = n.firstChild
    while (c != null) {
        visit(c)
        c = c.next
    }
}
